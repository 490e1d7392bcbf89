/*
 * Turns one JSON object into a detail record of plain string fields and three lists of nested
 * records, exposed through getters and setters. The init override first copies nine top-level
 * strings, using an empty-string default for each missing key. It then reads the qualifiedlist,
 * registerlist and changelist keys, turns each into a JSONArray and adds one inner-class record
 * per element. Every field starts non-null, as empty strings and empty lists, so a bean that is
 * never initialised still reads as blank. The three record types are inner classes, so each
 * instance is bound to an enclosing QyzzSearchDetailBean.
 */
package com.elrivo.android.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QyzzSearchDetailBean extends BaseBean {

    private String id = "";
    private String name = "";
    private String representative = "";
    private String area = "";
    private String licensecode = "";
    private String organizationcode = "";
    private String registertype = "";
    private String location = "";
    private String bcomment = "";
    /**
     * The lists are created when the bean is built, and init only appends to them. Entries already
     * present therefore stay ahead of the parsed ones, while the list setters below replace the
     * list objects outright.
     */
    private ArrayList<QualifiedlistBean> qualifiedlist = new ArrayList<>();
    private ArrayList<RegisterlistBean> registerlist = new ArrayList<>();
    private ArrayList<ChangelistBean> changelist = new ArrayList<>();


    public String getArea() {
        return area;
    }

    public String getBcomment() {
        return bcomment;
    }

    /**
     * Returns the field itself rather than a copy, so changes the caller makes to the list show up
     * in this bean.
     */
    public ArrayList<ChangelistBean> getChangelistBeanArrayList() {
        return changelist;
    }

    public String getId() {
        return id;
    }

    public String getLicensecode() {
        return licensecode;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationcode() {
        return organizationcode;
    }

    public ArrayList<QualifiedlistBean> getQualifiedlistBeanArrayList() {
        return qualifiedlist;
    }

    public ArrayList<RegisterlistBean> getRegisterlistBeanArrayList() {
        return registerlist;
    }

    public String getRegistertype() {
        return registertype;
    }

    public String getRepresentative() {
        return representative;
    }

    /**
     * Sets the scalars first, then parses the three lists in a fixed order. A JSONException or
     * ClassCastException from one list stops the method, leaving the scalars set and the earlier
     * lists already filled.
     */
    @Override
    protected void init(JSONObject json) throws JSONException {
        id = json.optString("id", "");
        name = json.optString("name", "");
        representative = json.optString("representative", "");
        area = json.optString("area", "");
        licensecode = json.optString("licensecode", "");
        organizationcode = json.optString("organizationcode", "");
        registertype = json.optString("registertype", "");
        location = json.optString("location", "");
        bcomment = json.optString("bcomment", "");

        // optString returns a value's text form, so this accepts either a nested JSON array or a
        // string holding array text. A missing key gives the empty-string default, which is not
        // array text, so the JSONArray constructor throws JSONException; the key is in effect
        // required.
        String qualifiedlist = json.optString("qualifiedlist", "");
        JSONArray qualifiedlistArray = new JSONArray(qualifiedlist);
        for (int i = 0; i < qualifiedlistArray.length(); i++) {
            QualifiedlistBean qualifiedlistBean = new QualifiedlistBean();
            // The cast assumes every element is a JSON object; any other element type throws
            // ClassCastException rather than JSONException.
            JSONObject object = (JSONObject) qualifiedlistArray.get(i);
            // Nested fields also default to the empty string. For example, the element
            // {"name":"A"} yields a record whose name is "A" and whose other five fields are
            // empty.
            qualifiedlistBean.setName(object.optString("name", ""));
            qualifiedlistBean.setQualifiedcode(object.optString("qualifiedcode", ""));
            qualifiedlistBean.setGrantdepartment(object.optString("grantdepartment", ""));
            qualifiedlistBean.setGrantdate(object.optString("grantdate", ""));
            qualifiedlistBean.setEnddate(object.optString("enddate", ""));
            qualifiedlistBean.setQualifiedrange(object.optString("qualifiedrange", ""));
            this.qualifiedlist.add(qualifiedlistBean);
        }

        // Same pattern as the qualified list: the key must hold array text or a nested array, and
        // each element must be an object.
        String registerlist = json.optString("registerlist", "");
        JSONArray registerlistArray = new JSONArray(registerlist);
        for (int i = 0; i < registerlistArray.length(); i++) {
            RegisterlistBean registerlistBean = new RegisterlistBean();
            JSONObject object = (JSONObject) registerlistArray.get(i);
            registerlistBean.setName(object.optString("name", ""));
            registerlistBean.setCertificateid(object.optString("certificateid", ""));
            registerlistBean.setRegistertype(object.optString("registertype", ""));
            registerlistBean.setPracticenumber(object.optString("practicenumber", ""));
            registerlistBean.setRegistercode(object.optString("registercode", ""));
            registerlistBean.setGrantdate(object.optString("grantdate", ""));
            registerlistBean.setEnddate(object.optString("enddate", ""));
            this.registerlist.add(registerlistBean);
        }

        // Change entries carry only two fields. A missing changelist key throws here after the
        // other two lists have already been filled.
        String changeList = json.optString("changelist", "");
        JSONArray changeListArray = new JSONArray(changeList);
        for (int i = 0; i < changeListArray.length(); i++) {
            ChangelistBean changelistBean = new ChangelistBean();
            JSONObject object = (JSONObject) changeListArray.get(i);
            changelistBean.setChangedate(object.optString("changedate", ""));
            changelistBean.setChangedetail(object.optString("changedetail", ""));
            changelist.add(changelistBean);
        }
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBcomment(String bcomment) {
        this.bcomment = bcomment;
    }

    /**
     * The setter name differs from both the JSON key and the field. It swaps the stored reference,
     * so passing null makes the matching getter return null.
     */
    public void setChangelistBeanArrayList(ArrayList<ChangelistBean> changelist) {
        this.changelist = changelist;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLicensecode(String licensecode) {
        this.licensecode = licensecode;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationcode(String organizationcode) {
        this.organizationcode = organizationcode;
    }

    public void setQualifiedlistBeanArrayList(ArrayList<QualifiedlistBean> qualifiedlist) {
        this.qualifiedlist = qualifiedlist;
    }

    public void setRegisterlistBeanArrayList(ArrayList<RegisterlistBean> registerlist) {
        this.registerlist = registerlist;
    }

    public void setRegistertype(String registertype) {
        this.registertype = registertype;
    }

    public void setRepresentative(String representative) {
        this.representative = representative;
    }






    /**
     * A non-static inner class, so code outside this bean needs an enclosing instance, as in
     * outer.new ChangelistBean(). init creates these bound to this.
     */
    public class ChangelistBean {

        private String changedate = "";
        private String changedetail = "";


        public String getChangedate() {
            return changedate;
        }

        public String getChangedetail() {
            return changedetail;
        }

        public void setChangedate(String changedate) {
            this.changedate = changedate;
        }

        public void setChangedetail(String changedetail) {
            this.changedetail = changedetail;
        }
    }

    /**
     * Seven strings, each copied from the same-named key of one registerlist element; all start as
     * empty strings.
     */
    public class RegisterlistBean {

        private String name = "";
        private String certificateid = "";
        private String registertype = "";
        private String practicenumber = "";
        private String registercode = "";
        private String grantdate = "";
        private String enddate = "";


        public String getCertificateid() {
            return certificateid;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getGrantdate() {
            return grantdate;
        }

        public String getName() {
            return name;
        }

        public String getPracticenumber() {
            return practicenumber;
        }

        public String getRegistercode() {
            return registercode;
        }

        public String getRegistertype() {
            return registertype;
        }

        public void setCertificateid(String certificateid) {
            this.certificateid = certificateid;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public void setGrantdate(String grantdate) {
            this.grantdate = grantdate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPracticenumber(String practicenumber) {
            this.practicenumber = practicenumber;
        }

        public void setRegistercode(String registercode) {
            this.registercode = registercode;
        }

        public void setRegistertype(String registertype) {
            this.registertype = registertype;
        }
    }

    /**
     * Six strings filled by init through the setters only, each from the same-named key of one
     * qualifiedlist element.
     */
    public class QualifiedlistBean {

        private String name = "";
        private String qualifiedcode = "";
        private String grantdepartment = "";
        private String grantdate = "";
        private String enddate = "";
        private String qualifiedrange = "";


        public String getEnddate() {
            return enddate;
        }

        public String getGrantdate() {
            return grantdate;
        }

        public String getGrantdepartment() {
            return grantdepartment;
        }

        public String getName() {
            return name;
        }

        public String getQualifiedcode() {
            return qualifiedcode;
        }

        public String getQualifiedrange() {
            return qualifiedrange;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public void setGrantdate(String grantdate) {
            this.grantdate = grantdate;
        }

        public void setGrantdepartment(String grantdepartment) {
            this.grantdepartment = grantdepartment;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQualifiedcode(String qualifiedcode) {
            this.qualifiedcode = qualifiedcode;
        }

        public void setQualifiedrange(String qualifiedrange) {
            this.qualifiedrange = qualifiedrange;
        }
    }
}
