/*
 * Authorization error that, besides the module and request names kept by its parent, carries the
 * principal name, user id and atomic name involved. The three constructors differ only in which
 * parent fields and message they fill.
 */
package inc.yukawa.chain.security.error;

import inc.yukawa.chain.base.core.error.AuthorizationError;

public class AtomicError extends AuthorizationError {
	private String principalName;
	private String userId;
	private String atomicName;

	public AtomicError() {
	}

	public AtomicError(String moduleName, String requestName, String msg, String principalName, String userId, String atomicName) {
		super(moduleName, requestName, msg);
		this.principalName = principalName;
		this.userId = userId;
		this.atomicName = atomicName;
	}

	/**
	 * Only the message reaches the parent here, so module and request names stay null and
	 * getMsgParas then yields nulls in its first two positions.
	 */
	public AtomicError(String principalName, String userId, String atomicName, String sysMessage) {
		super(null, null, sysMessage);
		this.principalName = principalName;
		this.userId = userId;
		this.atomicName = atomicName;
	}

	/**
	 * No message is passed; only module and request names go to the parent's two-argument
	 * constructor.
	 */
	public AtomicError(String moduleName, String requestName, String principalName, String userId, String atomicName) {
		super(moduleName, requestName);
		this.principalName = principalName;
		this.userId = userId;
		this.atomicName = atomicName;
	}

	@Override
	public Object[] getMsgParas() {
		// Parameters come out as module name, request name, principal name and user id, in that
		// order.
		return new Object[]{getModuleName(), getRequestName(), getPrincipalName(), getUserId()};
	}

	public String getPrincipalName() {
		return principalName;
	}

	public void setPrincipalName(String principalName) {
		this.principalName = principalName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAtomicName() {
		return atomicName;
	}

	public void setAtomicName(String atomicName) {
		this.atomicName = atomicName;
	}
}
