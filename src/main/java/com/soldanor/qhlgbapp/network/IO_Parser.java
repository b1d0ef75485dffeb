/*
 * Holds one request's payload, either a parameter string, one file or a file list, and the class
 * its response is parsed into.
 */
package com.soldanor.qhlgbapp.network;

import java.io.File;
import java.util.List;

public class IO_Parser extends BaseParser {

    private String params = null;
    private Class<?> resultClass;
    private File file;
    private List<File> files;

    /**
     * Each constructor sets one payload and leaves the other two null; getSendObj returns params,
     * so it is null for both file constructors.
     */
    public IO_Parser(Class<?> resultClass, String params) {
        super();
        this.resultClass = resultClass;
        this.params = params;
    }

    public IO_Parser(Class<?> resultClass, File file) {
        super();
        this.resultClass = resultClass;
        this.file = file;
    }

    public IO_Parser(Class<?> resultClass, List<File> files) {
        super();
        this.resultClass = resultClass;
        this.files = files;
    }

    public Class<?> getC() {
        return resultClass;
    }

    public String getParams() {
        return params;
    }

    public File getFile() {
        return file;
    }

    public List<File> getFiles() {
        return files;
    }

    @Override
    public String getSendObj() {
        return getParams();
    }

    @Override
    public Class<?> getT() {
        return getC();
    }
}
