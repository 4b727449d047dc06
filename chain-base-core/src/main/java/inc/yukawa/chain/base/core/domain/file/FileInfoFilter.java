/*
 * A serializable query filter for file records in which each nullable field is one criterion; it
 * marshals to XML and JSON, and unknown JSON properties are ignored. It extends the criteria of
 * EntityFilter, and equals, hashCode and toStringFields each combine this class's fields with the
 * superclass result, so a new field must be added to all three to keep equal filters hashing alike
 * and printing in full.
 */
package inc.yukawa.chain.base.core.domain.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import inc.yukawa.chain.base.core.domain.access.AccessRightsFilter;
import inc.yukawa.chain.base.core.domain.change.ChangeFilter;
import inc.yukawa.chain.base.core.domain.entity.EntityFilter;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element lets this filter be marshalled to XML as a top-level document.
 */
@XmlRootElement(name = "file-info-filter")
@XmlType(name = "FileInfoFilter")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileInfoFilter extends EntityFilter implements Serializable {

    /**
     * Fixed so that serialized filters stay readable after compatible field changes; change it
     * when a change breaks that.
     */
    private static final long serialVersionUID = 1L;

    private String fileId;
    private String parentId;

    private String fileName;
    private FileType type;
    private String tag;
    private AccessRightsFilter accessFilter;

    /**
     * Criterion on the creation change, held as its own nested filter rather than a plain value.
     */
    private ChangeFilter created;
    /**
     * A boxed Integer so that null can mean no version criterion, as distinct from version 0.
     */
    private Integer version;

    public FileInfoFilter() {
    }

    /**
     * Sets only fileId; orgId and every other criterion stay null.
     */
    public FileInfoFilter(String fileId) {
        this.fileId = fileId;
    }

    /**
     * These parts come before EntityFilter's, so fileId "f1" with orgId "o1" prints
     * "FileInfoFilter{fileId=f1, orgId=o1" followed by TableFilter's fields. Null fields are left
     * out.
     */
    @Override
    protected StringBuilder toStringFields(StringBuilder sb) {
        // Each present field adds a ", name=value" piece; the pieces are gathered in one string
        // and appended once, before the superclass writes its own fields.
        String s = "";
        if (fileId != null) s += ", fileId=" + fileId;
        if (parentId != null) s += ", parentId=" + parentId;
        if (fileName != null) s += ", fileName=" + fileName;
        if (type != null) s += ", type=" + type;
        if (tag != null) s += ", tag=" + tag;
        if (accessFilter != null) s += ", accessFilter=" + accessFilter;
        if (created != null) s += ", created=" + created;
        if (version != null) s += ", version=" + version;
        sb.append(s);
        // The superclass appends its fields after these and returns the same builder.
        return super.toStringFields(sb);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // With instanceof, a subclass instance can compare equal to this filter when all of its
        // fields match.
        if (!(o instanceof FileInfoFilter)) return false;
        // Inherited criteria are checked first, so filters that differ only in superclass fields
        // are unequal.
        if (!super.equals(o)) return false;
        FileInfoFilter that = (FileInfoFilter) o;
        // type is compared with ==, so two filters match only when they hold the same FileType
        // instance.
        return Objects.equals(fileId, that.fileId) && Objects.equals(parentId, that.parentId)
                && Objects.equals(fileName, that.fileName) && type == that.type && Objects.equals(tag, that.tag)
                && Objects.equals(accessFilter, that.accessFilter) && Objects.equals(created, that.created)
                && Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        // Including super.hashCode keeps the hash consistent with equals, which also checks the
        // inherited criteria.
        return Objects.hash(super.hashCode(), fileId, parentId, fileName, type, tag, accessFilter, created, version);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public FileType getType() {
        return type;
    }

    public void setType(FileType type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public AccessRightsFilter getAccessFilter() {
        return accessFilter;
    }

    public void setAccessFilter(AccessRightsFilter accessFilter) {
        this.accessFilter = accessFilter;
    }

    public ChangeFilter getCreated() {
        return created;
    }

    public void setCreated(ChangeFilter created) {
        this.created = created;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
