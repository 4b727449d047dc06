/*
 * Holds an id, a name, a short name and a description as a serializable, XML-typed bean. toString
 * builds its text through the public toStringFields, which another class can also call to add
 * these fields to its own output.
 */
package inc.yukawa.chain.base.core.domain.info;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * Common descriptive fields: id, name, short name and description.
 */
@XmlType(name = "Info")
public class Info implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String shortName;
    private String description;

    public Info() {
    }

    /**
     * The id is not a constructor argument, so it stays null until setId is called.
     */
    public Info(String name, String shortName, String description) {
        this.name = name;
        this.shortName = shortName;
        this.description = description;
    }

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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Appends the non-null fields, each prefixed with ", ", to the given builder.
     */
    public StringBuilder toStringFields(final StringBuilder sb) {
        if (id != null) sb.append(", id=").append(id);
        // The text fields are wrapped in single quotes and the id is not. Id 7 with name A gives
        // ", id=7, name='A'".
        if (name != null) sb.append(", name='").append(name).append('\'');
        if (shortName != null) sb.append(", shortName='").append(shortName).append('\'');
        if (description != null) sb.append(", description='").append(description).append('\'');
        return sb;
    }

    @Override
    public String toString() {
        // The first ", " after the brace is dropped. Only name A set gives "Info{name='A'}",
        // nothing set gives "Info{}", and a subclass shows its own simple name.
        return toStringFields(new StringBuilder(getClass().getSimpleName()).append('{')).toString().replaceFirst(", ", "") + '}';
    }
}
