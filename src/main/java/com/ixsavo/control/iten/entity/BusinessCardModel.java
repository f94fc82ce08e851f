/*
 * Holds a business card result whose contact fields are each a list of strings. showContent turns
 * it into labelled text, with one line per non-empty field in a fixed order. Values within a field
 * are joined by a full-width comma.
 */
package com.ixsavo.control.iten.entity;

import java.util.List;

public class BusinessCardModel {

    private WordsResultModel words_result;

    public WordsResultModel getWords_result() {
        return words_result;
    }

    public void setWords_result(WordsResultModel words_result) {
        this.words_result = words_result;
    }

    /**
     * A null or empty list is skipped entirely, so a missing field produces no label. Otherwise
     * the label comes first, then the items separated by a full-width comma, then a newline.
     * Example: label 姓名： with the list [A, B] appends 姓名：A，B followed by a line break.
     */
    private void append(List<String> list, String des, StringBuilder text) {
        if (list != null && list.size() > 0) {
            text.append(des);
            for (int i = 0; i < list.size(); i++) {
                text.append(list.get(i));
                if (i != list.size() - 1) {
                    text.append("，");
                }
            }
            text.append("\n");
        }
    }

    /**
     * Requires words_result to be set, since every line calls getWords_result() directly. When
     * every list is null or empty the result is an empty string. The order of lines comes from
     * these calls, not from the data.
     */
    public String showContent() {
        StringBuilder text = new StringBuilder();
        append(getWords_result().getNAME(), "姓名：", text);
        append(getWords_result().getTITLE(), "职位：", text);
        append(getWords_result().getCOMPANY(), "公司：", text);
        append(getWords_result().getMOBILE(), "手机：", text);
        append(getWords_result().getTEL(), "电话：", text);
        append(getWords_result().getEMAIL(), "邮箱：", text);
        append(getWords_result().getADDR(), "地址：", text);
        append(getWords_result().getPC(), "邮编：", text);
        append(getWords_result().getURL(), "网址：", text);
        append(getWords_result().getFAX(), "传真：", text);
        return text.toString();
    }

    /**
     * Each field is a list because a card field can carry several values, and append writes all of
     * them on one line.
     */
    public static class WordsResultModel {
        private List<String> ADDR;
        private List<String> COMPANY;
        private List<String> EMAIL;
        private List<String> FAX;
        private List<String> MOBILE;
        private List<String> NAME;
        private List<String> PC;
        private List<String> TEL;
        private List<String> TITLE;
        private List<String> URL;

        public List<String> getADDR() {
            return ADDR;
        }

        public List<String> getCOMPANY() {
            return COMPANY;
        }

        public List<String> getEMAIL() {
            return EMAIL;
        }

        public List<String> getFAX() {
            return FAX;
        }

        public List<String> getMOBILE() {
            return MOBILE;
        }

        public List<String> getNAME() {
            return NAME;
        }

        public List<String> getPC() {
            return PC;
        }

        public List<String> getTEL() {
            return TEL;
        }

        public List<String> getTITLE() {
            return TITLE;
        }

        public List<String> getURL() {
            return URL;
        }

        public void setADDR(List<String> ADDR) {
            this.ADDR = ADDR;
        }

        public void setCOMPANY(List<String> COMPANY) {
            this.COMPANY = COMPANY;
        }

        public void setEMAIL(List<String> EMAIL) {
            this.EMAIL = EMAIL;
        }

        public void setFAX(List<String> FAX) {
            this.FAX = FAX;
        }

        public void setMOBILE(List<String> MOBILE) {
            this.MOBILE = MOBILE;
        }

        public void setNAME(List<String> NAME) {
            this.NAME = NAME;
        }

        public void setPC(List<String> PC) {
            this.PC = PC;
        }

        public void setTEL(List<String> TEL) {
            this.TEL = TEL;
        }

        public void setTITLE(List<String> TITLE) {
            this.TITLE = TITLE;
        }

        public void setURL(List<String> URL) {
            this.URL = URL;
        }
    }
}
