/*
 * Parses a removal type element into a RemovalType that keeps its account reference, five boolean
 * flags, a comment and a set of departments. Account and departments come from child handlers
 * built in createChildHandler and arrive as childValue. The flags and the comment are read through
 * the inherited getters as each element ends. createLocalizableEntity then copies everything onto
 * a new RemovalType after the base class supplies the id and name.
 */
package resto.xml.sax.impl;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.Account;
import resto.server.model.entity.Department;
import resto.server.model.entity.RemovalType;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class RemovalTypeHandler extends LocalizableEntityHandler<RemovalType> {

	public RemovalTypeHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
		super(tag, eid);
	}

	private Guid<Account> account;

	/**
	 * The boolean flags default to false, so a flag element missing from the XML counts as false.
	 */
	private boolean canWriteoffToCafe;

	private boolean canWriteoffToUser;

	private boolean canWriteoffToWaiter;

	private boolean reasonRequired;

	private boolean manual;

	private String comment;

	private Set<Guid<Department>> departments;

	@Override
	protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
		switch (qName) {
			case "account":
				return new GuidHandler<>(qName, Account.class);
			case "departments":
				// A HashSet backs the collection, so equal department references collapse into one
				// entry and input order is lost. The lambda ignores the class and eid arguments
				// and always makes a Department GuidHandler.
				return new CollectionHandler<>(qName, new HashSet<>(),
					(t,c,e)->new GuidHandler<>(t, Department.class));
			default:
				return super.createChildHandler(qName, cls, eid);
		}
	}

	@Override
	protected void handleEndElement(String qName, @Nullable Object childValue) {
		super.handleEndElement(qName, childValue);
		switch (qName) {
			case "account":
				account = (Guid<Account>)childValue;
				return;
			case "canWriteoffToCafe":
				canWriteoffToCafe = getBoolean();
				return;
			case "canWriteoffToUser":
				canWriteoffToUser = getBoolean();
				return;
			case "canWriteoffToWaiter":
				canWriteoffToWaiter = getBoolean();
				return;
			case "reasonRequired":
				reasonRequired = getBoolean();
				return;
			case "manual":
				manual = getBoolean();
				return;
			case "comment":
				comment = getString();
				return;
			case "departments":
				// This cast depends on the HashSet chosen in createChildHandler.
				departments = (Set<Guid<Department>>)childValue;
				return;
            default:
                // пусто
		}
	}

	@Override
	protected RemovalType createLocalizableEntity(UUID id, LocalizableValue name) {
		RemovalType result = new RemovalType(id, name);
		result.setAccount(account);
		result.setCanWriteoffToCafe(canWriteoffToCafe);
		result.setCanWriteoffToUser(canWriteoffToUser);
		result.setCanWriteoffToWaiter(canWriteoffToWaiter);
		result.setReasonRequired(reasonRequired);
		result.setManual(manual);
		result.setComment(comment);
		result.setDepartments(departments);
		return result;
	}

}
