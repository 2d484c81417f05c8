package com.lordemex.msgremind.response;

import java.util.List;

/**
 * Answer of getHelp: the QQ contact numbers and the help entries.
 */
public class HelpInfo {

    private String code;
    private String qq_num;
    private String qq_group;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getQq_num() {
        return qq_num;
    }

    public String getQq_group() {
        return qq_group;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One help entry: a question and its answer.
     */
    public static class DataBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
