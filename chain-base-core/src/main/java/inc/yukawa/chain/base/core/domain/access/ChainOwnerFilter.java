/*
 * Serializable filter that narrows by an optional user id and group id, bound to XML and to JSON
 * with unknown JSON properties ignored. toString delegates to toStringFields, which appends only
 * the non-null fields, each with a leading comma.
 */
package inc.yukawa.chain.base.core.domain.access;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@XmlType(name = "ChainOwnerFilter")
public class ChainOwnerFilter implements Serializable {

    private String userId;
    private String groupId;

    public ChainOwnerFilter() {
    }

    public ChainOwnerFilter(String uid) {
        setUserId(uid);
    }

    public StringBuilder toStringFields(StringBuilder buffer) {
        if (getUserId() != null) buffer.append(", userId=").append(getUserId());
        if (getGroupId() != null) buffer.append(", groupId=").append(getGroupId());
        return buffer;
    }

    @Override
    public String toString() {
        // Each field starts with ", ", so the first one is stripped: userId "u1" gives
        // "ChainOwnerFilter{, userId=u1", then "ChainOwnerFilter{userId=u1}", and no fields give
        // "ChainOwnerFilter{}".
        return toStringFields(new StringBuilder(getClass().getSimpleName()).append('{')).toString().replaceFirst(", ", "") + '}';
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
