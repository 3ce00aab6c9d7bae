/*
 * Records an is_required setting for each of eleven items: enrolment date, faculty, birthday, ID
 * card, mail, mobile, name, picture, remark, sex and size. Each item is its own static nested
 * class holding a single is_required string. The outer object is therefore just references to
 * these one-field holders, each null until set. No method reads or interprets the flags; callers
 * decide what an is_required value means.
 */
package com.bradador.badminton.model;

public class CheckInfo {

    /**
     * Every field here is null until its setter runs, so callers must null-check the holder before
     * calling getIs_required.
     */
    private EnrolmentDateBean enrolment_date;
    private FacultyBean faculty;
    private BirthdayBean birthday;
    private IdCardBean id_card;
    private MailBean mail;
    private MobileBean mobile;
    private NameBean name;
    private PicBean pic;
    private RemarkBean remark;
    private SexBean sex;
    private SizeBean size;

    public EnrolmentDateBean getEnrolment_date() {
        return enrolment_date;
    }

    public void setEnrolment_date(EnrolmentDateBean enrolment_date) {
        this.enrolment_date = enrolment_date;
    }

    public FacultyBean getFaculty() {
        return faculty;
    }

    public void setFaculty(FacultyBean faculty) {
        this.faculty = faculty;
    }

    public BirthdayBean getBirthday() {
        return birthday;
    }

    public void setBirthday(BirthdayBean birthday) {
        this.birthday = birthday;
    }

    public IdCardBean getId_card() {
        return id_card;
    }

    public void setId_card(IdCardBean id_card) {
        this.id_card = id_card;
    }

    public MailBean getMail() {
        return mail;
    }

    public void setMail(MailBean mail) {
        this.mail = mail;
    }

    public MobileBean getMobile() {
        return mobile;
    }

    public void setMobile(MobileBean mobile) {
        this.mobile = mobile;
    }

    public NameBean getName() {
        return name;
    }

    public void setName(NameBean name) {
        this.name = name;
    }

    public PicBean getPic() {
        return pic;
    }

    public void setPic(PicBean pic) {
        this.pic = pic;
    }

    public RemarkBean getRemark() {
        return remark;
    }

    public void setRemark(RemarkBean remark) {
        this.remark = remark;
    }

    public SexBean getSex() {
        return sex;
    }

    public void setSex(SexBean sex) {
        this.sex = sex;
    }

    public SizeBean getSize() {
        return size;
    }

    public void setSize(SizeBean size) {
        this.size = size;
    }

    /**
     * Static nested, so it can be built without a CheckInfo instance, as in new
     * CheckInfo.EnrolmentDateBean().
     */
    public static class EnrolmentDateBean {

        /**
         * Kept as a string rather than a boolean and stored without checks, so any test for
         * "required" must compare the text.
         */
        private String is_required;

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }
    }

    /**
     * Same one-field shape as EnrolmentDateBean, but the classes are distinct types, so a
     * FacultyBean cannot be passed to setBirthday or any other setter.
     */
    public static class FacultyBean {

        private String is_required;

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }
    }

    public static class BirthdayBean {

        private String is_required;

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }
    }

    /**
     * IdCardBean is the type of the id_card field; its getter and setter names keep the underscore
     * of the field name.
     */
    public static class IdCardBean {

        private String is_required;

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }
    }

    public static class MailBean {

        private String is_required;

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }
    }

    public static class MobileBean {

        private String is_required;

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }
    }

    /**
     * NameBean and the other holders share no common supertype, so code that checks all eleven
     * flags must call each getter separately.
     */
    public static class NameBean {

        private String is_required;

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }
    }

    /**
     * PicBean holds only the flag for the pic field: whether the item is required, not its
     * content.
     */
    public static class PicBean {

        private String is_required;

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }
    }

    public static class RemarkBean {

        private String is_required;

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }
    }

    public static class SexBean {

        private String is_required;

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }
    }

    /**
     * The last holder, for the size field; like the others, its is_required is null until
     * setIs_required is called.
     */
    public static class SizeBean {

        private String is_required;

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }
    }
}
