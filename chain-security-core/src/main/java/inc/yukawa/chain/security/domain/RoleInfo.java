/*
 * Role description that extends Info with an optional scope string. Name, shortName and
 * description are passed to the superclass constructor, and scope is kept here. toStringFields
 * lets the parent append its fields first and then adds scope.
 */
package inc.yukawa.chain.security.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import inc.yukawa.chain.base.core.domain.info.Info;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents role info data structure.
 *
 */
@XmlRootElement(name = "role-info")
@XmlType(name = "RoleInfo")
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfo extends Info {
    private static final long serialVersionUID = 6635066841141591941L;

    @ApiModelProperty(example = "main")
    private String scope;

    public RoleInfo() {
    }

    public RoleInfo(String name, String shortName, String description) {
        super(name, shortName, description);
    }

    /**
     * Sets only scope; name, shortName and description are not passed to the superclass.
     */
    public RoleInfo(String scope) {
        this.scope = scope;
    }

    public RoleInfo(String name, String shortName, String description, String scope) {
        super(name, shortName, description);
        this.scope = scope;
    }

    /**
     * Gets the scope.
     *
     * @return the scope
     */
    public String getScope() {
        return scope;
    }

    /**
     * Sets the scope.
     *
     * @param scope the scope
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    public StringBuilder toStringFields(final StringBuilder sb) {
        super.toStringFields(sb);
        // Scope is appended only when non-null, after the parent's fields and in single quotes:
        // scope "main" adds ", scope='main'", and null adds nothing.
        if (scope != null)
            sb.append(", scope='").append(scope).append('\'');
        return sb;
    }
}
