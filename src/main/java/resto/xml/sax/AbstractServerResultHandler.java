/*
 * Root SAX handler for a <result> document. It keeps the text of status and correlationId, and
 * hands the resultValue subtree to a handler that each subclass supplies. result() then packs
 * those three values into a ServerResult.
 */
package resto.xml.sax;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.api.v3.dto.ServerResult;

public abstract class AbstractServerResultHandler<T> extends Handler<ServerResult<T>> {

    private String status;
    private UUID correlationId;
    private T resultValue;


    public AbstractServerResultHandler() throws SAXException {
        super("result");
    }


    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        // A fresh value handler is created for each resultValue element, so no parse state carries
        // over; all other elements are read from this handler's own text buffer.
        if (qName.equals("resultValue")) {
            return createServerResultValueHandler();
        } else {
            return null;
        }
    }

    protected abstract ServerResultValueHandler<T> createServerResultValueHandler()
            throws SAXException;


    @Override
    public void handleEndElement(String qName, @Nullable Object childValue) {
        switch (qName) {
            case "status" :
                status = getString();
                break;

            case "correlationId" :
                correlationId = getUuid();
                break;

            case "resultValue" :
                // childValue is what the child handler's result() returned when its element
                // closed, and this cast is unchecked.
                resultValue = (T) childValue;

            default :
                break;
        }
    }


    @Override
    public ServerResult<T> result() {
        // An element that never appeared leaves its field null in the result.
        ServerResult<T> result = new ServerResult<>();
        result.setStatus(status);
        result.setCorrelationId(correlationId);
        result.setResultValue(resultValue);

        return result;
    }


}
