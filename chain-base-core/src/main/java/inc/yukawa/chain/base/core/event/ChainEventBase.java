package inc.yukawa.chain.base.core.event;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.xml.bind.annotation.XmlType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * chain event基本共通欄位類別.
 *
 * @param <P> 酬載型態
 */
@XmlType(name = "ChainEventBase")
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class ChainEventBase<P> implements ChainEvent<P>, Serializable {

    // <editor-fold defaultstate="collapsed" desc="Variables">

    /**
     * 序列化版號.
     */
    private static final long serialVersionUID = 5636697246586151424L;
    /**
     * 模組.
     */
    private String module;
    /**
     * 名稱.
     */
    private String name;
    /**
     * 時戳.
     */
    private Date timeStamp;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">

    /**
     * 空建構子.
     */
    public ChainEventBase() {
    }

    /**
     * 建構子，指定 {@link ChainEvent#getModule()} 與 {@link ChainEvent#getName()} 欄位內容.
     *
     * @param module 模組.
     * @param name   名稱.
     */
    public ChainEventBase(final String module, final String name) {
        this.module = module;
        this.name = name;
    }

    /**
     * 建構子，指定 {@link ChainEvent#getModule()}、 {@link ChainEvent#getName()}
     * 與 {@link ChainEvent#getTimeStamp()} 欄位內容.
     *
     * @param module    模組.
     * @param name      名稱.
     * @param timeStamp 時戳.
     */
    public ChainEventBase(final String module, final String name, final Date timeStamp) {
        this.module = module;
        this.name = name;
        this.timeStamp = timeStamp;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Utility Methods">

    /**
     * 字串格式.
     *
     * @return string
     */
    @Override
    public String toString() {
        // toStringFields always starts with ", ", and replaceFirst drops only that first
        // separator. For example, name "a" and module "m" give "AccessEvent{name=a, module=m}".
        return (this.getClass().getSimpleName() + '{' + this.toStringFields().replaceFirst(", ", "") + '}');
    }

    /**
     * 串接所有.
     *
     * @return 所有參數的字串
     */
    protected String toStringFields() {
        // name is always printed, even as "name=null", so the leading separator always exists for
        // toString to strip. The other fields appear only when they are not null.
        String str = ", name=" + this.getName();
        if (this.getModule() != null) {
            str += ", module=" + this.getModule();
        }
        // getTx returns null in this class, so tx is printed only when a subclass overrides it.
        if (this.getTx() != null) {
            str += ", tx=" + this.getTx();
        }
        if (this.getTimeStamp() != null) {
            str += ", timeStamp=" + this.getTimeStamp();
        }
        if (this.getPayload() != null) {
            str += ", payload=" + this.getPayload();
        }
        return str;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChainEventBase)) {
            return false;
        }
        // Equality uses only module, name and timeStamp, so tx and payload are ignored, and
        // instances of different subclasses can be equal.
        final ChainEventBase<?> that = (ChainEventBase) o;
        return (Objects.equals(module, that.module) &&
                Objects.equals(name, that.name) &&
                Objects.equals(timeStamp, that.timeStamp));
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals; keep them in step. timeStamp is a mutable Date, so
        // changing it after the event is put in a hash collection changes its hash.
        return Objects.hash(module, name, timeStamp);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Getters / Setters">

    /**
     * 取得 {@link ChainEventBase#module} 欄位值.
     *
     * @return {@link ChainEventBase#module}
     */
    @Override
    public String getModule() {
        return this.module;
    }

    /**
     * 設定 {@link ChainEventBase#module} 欄位值.
     *
     * @param module {@link ChainEventBase#module}
     */
    public void setModule(final String module) {
        this.module = module;
    }

    /**
     * 取得 {@link ChainEventBase#timeStamp} 欄位值.
     *
     * @return {@link ChainEventBase#timeStamp}
     */
    @Override
    public Date getTimeStamp() {
        return this.timeStamp;
    }

    /**
     * 設定 {@link ChainEventBase#timeStamp} 欄位值.
     *
     * @param timeStamp {@link ChainEventBase#timeStamp}
     */
    public void setTimeStamp(final Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * 取得 {@link ChainEventBase#name} 欄位值.
     *
     * @return {@link ChainEventBase#name}
     */
    @Override
    public String getName() {
        return this.name;
    }

    /**
     * 設定 {@link ChainEventBase#name} 欄位值.
     *
     * @param name {@link ChainEventBase#name}
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * 取得 {@link ChainEvent#getTx()} 欄位值.
     *
     * @return {@link ChainEvent#getTx()}
     */
    @Override
    public String getTx() {
        // The base event has no tx value; a subclass must override this to supply one.
        return null;
    }

    // </editor-fold>
}
