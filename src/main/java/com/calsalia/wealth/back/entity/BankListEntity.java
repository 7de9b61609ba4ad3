/*
 * Holds one response about bank-card verification: the verification record, a result message with
 * an error count, and a list of banks. The outer class only groups the three nested beans, which
 * are plain getter and setter holders with no logic or checks. Every value is stored as a String,
 * so callers must parse numbers such as errcount themselves, and any field never set stays null.
 */
package com.calsalia.wealth.back.entity;

import java.util.List;

public class BankListEntity {

    private VerifyBean verify;
    private VerifymsgBean verifymsg;
    /**
     * Starts as null, not an empty list, until setBanklist is called.
     */
    private List<BanklistBean> banklist;

    public VerifyBean getVerify() {
        return verify;
    }

    public void setVerify(VerifyBean verify) {
        this.verify = verify;
    }

    public VerifymsgBean getVerifymsg() {
        return verifymsg;
    }

    public void setVerifymsg(VerifymsgBean verifymsg) {
        this.verifymsg = verifymsg;
    }

    public List<BanklistBean> getBanklist() {
        return banklist;
    }

    public void setBanklist(List<BanklistBean> banklist) {
        this.banklist = banklist;
    }

    /**
     * Verification record: who was checked (personid, CUST_NAME, ID_NO, INDIV_MOBILE), the card
     * (CARD_NO, bankstr, BCH_COD) and the result (RET_CODE, RET_INFO, verdate, verresult). The
     * upper-case field and accessor names are used as they stand.
     */
    public static class VerifyBean {

        private String id;
        private String personid;
        private String bankstr;
        private String BCH_COD;
        private String CUST_NAME;
        private String CARD_NO;
        private String INDIV_MOBILE;
        private String ID_NO;
        private String RET_CODE;
        private String RET_INFO;
        /**
         * Held as raw text; no date format is applied or checked here.
         */
        private String verdate;
        private String verresult;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPersonid() {
            return personid;
        }

        public void setPersonid(String personid) {
            this.personid = personid;
        }

        public String getBankstr() {
            return bankstr;
        }

        public void setBankstr(String bankstr) {
            this.bankstr = bankstr;
        }

        public String getBCH_COD() {
            return BCH_COD;
        }

        public void setBCH_COD(String BCH_COD) {
            this.BCH_COD = BCH_COD;
        }

        public String getCUST_NAME() {
            return CUST_NAME;
        }

        public void setCUST_NAME(String CUST_NAME) {
            this.CUST_NAME = CUST_NAME;
        }

        public String getCARD_NO() {
            return CARD_NO;
        }

        public void setCARD_NO(String CARD_NO) {
            this.CARD_NO = CARD_NO;
        }

        public String getINDIV_MOBILE() {
            return INDIV_MOBILE;
        }

        public void setINDIV_MOBILE(String INDIV_MOBILE) {
            this.INDIV_MOBILE = INDIV_MOBILE;
        }

        public String getID_NO() {
            return ID_NO;
        }

        public void setID_NO(String ID_NO) {
            this.ID_NO = ID_NO;
        }

        public String getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(String RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public String getRET_INFO() {
            return RET_INFO;
        }

        public void setRET_INFO(String RET_INFO) {
            this.RET_INFO = RET_INFO;
        }

        public String getVerdate() {
            return verdate;
        }

        public void setVerdate(String verdate) {
            this.verdate = verdate;
        }

        public String getVerresult() {
            return verresult;
        }

        public void setVerresult(String verresult) {
            this.verresult = verresult;
        }
    }

    /**
     * Short outcome of a verification attempt: a result value, an error count kept as text, and a
     * message to show.
     */
    public static class VerifymsgBean {

        private String result;
        private String errcount;
        private String msg;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getErrcount() {
            return errcount;
        }

        public void setErrcount(String errcount) {
            this.errcount = errcount;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * One bank choice: bankstr holds a code and bankfname a full name for display.
     */
    public static class BanklistBean {

        private String bankstr;
        private String bankfname;

        public String getBankfname() {
            return bankfname;
        }

        public void setBankfname(String bankfname) {
            this.bankfname = bankfname;
        }

        public String getBankstr() {
            return bankstr;
        }

        public void setBankstr(String bankstr) {
            this.bankstr = bankstr;
        }
    }


}
