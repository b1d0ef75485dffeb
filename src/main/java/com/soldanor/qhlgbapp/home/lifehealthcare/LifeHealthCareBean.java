/*
 * Holds one list row from the server response. LifeHealthCareActivity displays name, gmtCreate and
 * attachmentUrl, and puts id into the detail page link. coreAdd and organizationName have getters
 * and setters, but LifeHealthCareActivity does not read them.
 */
package com.soldanor.qhlgbapp.home.lifehealthcare;

public class LifeHealthCareBean {

    private String coreAdd;
    private String id;
    private String name;
    private String organizationName;
    private String attachmentUrl;
    /**
     * The list row cuts this with substring(0, 10), so it must have at least ten characters.
     */
    private String gmtCreate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoreAdd() {
        return coreAdd;
    }

    public void setCoreAdd(String coreAdd) {
        this.coreAdd = coreAdd;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
