package inc.yukawa.chain.modules.console.core.domain;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * Stand-in for the console module's UseCase, which is not part of this project: just enough of a
 * model for the console generator to convert.
 */
@XmlType(name = "UseCase")
public class UseCase implements Serializable {

    private static final long serialVersionUID = 1L;

    private String useCaseId;
    private String name;

    public String getUseCaseId() {
        return useCaseId;
    }

    public void setUseCaseId(String useCaseId) {
        this.useCaseId = useCaseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
