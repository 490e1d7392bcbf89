#!/usr/bin/env bash
# Full-tree check: compiles every source file of the app (src/main/java, excluded ones too, with
# stubs/android and the generated R; the interim placeholder left aside) into a scratch folder,
# without touching the normal build, and prints the compile errors per file and their total.
#   build/full-tree-check.sh            every file
#   build/full-tree-check.sh PATTERN    first the errors (with javac's detail lines) of files whose path matches PATTERN
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd); cd "$base"
t=${BUILD_DIR:-$base/target}   # the build folder to use (absolute; as mvn -Dbuild.dir=...)
# AAR classes in target/classes, R.java and the class path, from the normal build's first phases
mvn -q -o -Dbuild.dir="$t" generate-sources dependency:build-classpath -Dmdep.outputFile="$t/classpath.txt" >/dev/null 2>&1 \
  || mvn -q -Dbuild.dir="$t" generate-sources dependency:build-classpath -Dmdep.outputFile="$t/classpath.txt" >/dev/null || exit 1
scratch=$(mktemp -d); trap 'rm -rf "$scratch"' EXIT
find src/main/java stubs/android "$t/generated-sources/r" -name '*.java' > "$scratch/files"
javac -J-Xmx4g -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -implicit:none -sourcepath "$scratch/none" \
  -cp "$t/classes:$(cat "$t/classpath.txt")" -d "$scratch/out" @"$scratch/files" > "$scratch/log" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error:' "$scratch/log" > "$scratch/errors"
if [ $# -gt 0 ]; then grep -A3 -E "^[^ ]*($1)[^ ]*\.java:[0-9]+: error:" "$scratch/log"; echo; fi
echo "errors per file:"
sed -E 's/:[0-9]+: error:.*//' "$scratch/errors" | sort | uniq -c | sort -rn
echo "total: $(wc -l < "$scratch/errors") errors in $(sed -E 's/:[0-9]+: error:.*//' "$scratch/errors" | sort -u | wc -l) files"
