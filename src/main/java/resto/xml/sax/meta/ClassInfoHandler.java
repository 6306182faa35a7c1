/*
 * Plain-class variant of the shared class-description handler, whose hook just supplies an empty
 * ClassInfo to fill.
 */
package resto.xml.sax.meta;

import org.xml.sax.SAXException;

import resto.server.model.meta.ClassInfo;

public class ClassInfoHandler extends AbstractClassInfoHandler<ClassInfo> {

    public ClassInfoHandler(String tag) throws SAXException {
        super(tag);
    }

    @Override
    public ClassInfo createClassInfo() {
        return new ClassInfo();
    }
}
