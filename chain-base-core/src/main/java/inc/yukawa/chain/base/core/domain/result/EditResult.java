/*
 * Reports an edit as three strings: the action taken, the simple name of the edited type, and the
 * key of the edited object.
 */
package inc.yukawa.chain.base.core.domain.result;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * What an edit did, to which type and to which key.
 */
@XmlType(name = "EditResult")
public class EditResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String action;
    private String type;
    private String key;

    public EditResult() {
    }

    /**
     * Only the simple class name is kept, so a class Foo in any package gives type "Foo". A null
     * type throws NullPointerException at getSimpleName.
     */
    public EditResult(String action, Class<?> type, String key) {
        this.action = action;
        this.type = type.getSimpleName();
        this.key = key;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // All three values are printed even when null.
        return "EditResult{action=" + action + ", type=" + type + ", key=" + key + '}';
    }
}
