package com.common.utils;

import java.io.Serializable;

public class ObjectSerailizeUtils {

    /**
     * An object stored as encrypted JSON, with the name of its class.
     */
    public static class ObjectInfo implements Serializable {
        /**
         * The class uses Java serialization without a serialVersionUID. Changing it changes its
         * computed id, so copies stored earlier can no longer be read.
         */
        private byte[] info;
        private String cls;

        public byte[] getInfo() {
            return info;
        }

        public void setInfo(byte[] info) {
            this.info = info;
        }

        public String getCls() {
            return cls;
        }

        public void setCls(String cls) {
            this.cls = cls;
        }
    }
}
