/*
 * Assembles a TerminalExchangeState from its XML element. The terminal reference is parsed by a
 * GuidHandler, while the version, last activity time and queue import error are read as text or a
 * date-time when their elements close; createEntity combines them. The terminal Guid is a
 * constructor argument and the other three go through setters. Any element that never appears
 * leaves its field null.
 */
package resto.xml.sax.impl;

import java.time.LocalDateTime;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.Terminal;
import resto.server.model.entity.TerminalExchangeState;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class TerminalExchangeStateHandler extends EntityHandler<TerminalExchangeState> {

    private Guid<Terminal> terminal;
    private String terminalVersion;
    private LocalDateTime lastActivityDate;
    private String queueImportErrorMessage;

    public TerminalExchangeStateHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        // Two tags are routed specially: "terminal" to a Terminal-bound GuidHandler and
        // "currentSessions" to an EmptyHandler, whose content no case below stores.
        switch (qName)
        {
            case "terminal":
                return new GuidHandler<>(qName, Terminal.class);
            case "currentSessions":
                return new EmptyHandler(qName);
        }
        return super.createChildHandler(qName, cls, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "terminal":
                terminal = (Guid<Terminal>)childValue;
                break;
            case "terminalVersion":
                terminalVersion = getString();
                break;
            case "lastActivityDate":
                // Converted by the inherited getLocalDateTime rather than kept as a string.
                lastActivityDate = getLocalDateTime();
                break;
            case "queueImportErrorMessage":
                queueImportErrorMessage = getString();
                break;
        }
    }

    @Override
    protected TerminalExchangeState createEntity(UUID id) {
        TerminalExchangeState result = new TerminalExchangeState(id, terminal);
        result.setTerminalVersion(terminalVersion);
        result.setLastActivityDate(lastActivityDate);
        result.setQueueImportErrorMessage(queueImportErrorMessage);
        return result;
    }
}
