/*
 * Wraps the list of items a query found in a serializable, XML-typed bean. The list is stored and
 * returned as given, without a copy, and stays null until it is set.
 */
package inc.yukawa.chain.base.core.domain.result;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

/**
 * The items a query found.
 */
@XmlType(name = "QueryResult")
public class QueryResult<V> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<V> items;

    public QueryResult() {
    }

    public QueryResult(List<V> items) {
        this.items = items;
    }

    public List<V> getItems() {
        return items;
    }

    public void setItems(List<V> items) {
        this.items = items;
    }
}
