/*
 * Pairs an enterprise's name and tycId with a list of Staff records, each holding a person's
 * registration details as text. Both classes only store and return values.
 */
package com.elrivo.android.bean;

import java.util.List;

public class EngineersBean {

    private String enterpriseName;
    private String tycId;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this bean. It is
     * null until setRegisteredStaffs runs.
     */
    public List<Staff> getRegisteredStaffs() {
        return registeredStaffs;
    }

    public String getTycId() {
        return tycId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setRegisteredStaffs(List<Staff> registeredStaffs) {
        this.registeredStaffs = registeredStaffs;
    }

    public void setTycId(String tycId) {
        this.tycId = tycId;
    }

    /**
     * Declared after the methods that use it; Java allows this, because the order of members in a
     * class does not affect access to them.
     */
    private List<Staff> registeredStaffs;

    /**
     * Static nested, so records can be built on their own and placed in the list. Every field is a
     * String and reads null until set.
     */
    public static class Staff {
        private String identityCode;
        private String name;
        private String registrationCode;
        private String registrationSpeciality;
        private String registrationType;

        public String getIdentityCode() {
            return identityCode;
        }

        public String getName() {
            return name;
        }

        public String getRegistrationCode() {
            return registrationCode;
        }

        public String getRegistrationSpeciality() {
            return registrationSpeciality;
        }

        public String getRegistrationType() {
            return registrationType;
        }

        public void setIdentityCode(String identityCode) {
            this.identityCode = identityCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRegistrationCode(String registrationCode) {
            this.registrationCode = registrationCode;
        }

        public void setRegistrationSpeciality(String registrationSpeciality) {
            this.registrationSpeciality = registrationSpeciality;
        }

        public void setRegistrationType(String registrationType) {
            this.registrationType = registrationType;
        }
    }
}
