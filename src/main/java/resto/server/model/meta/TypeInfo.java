/*
 * Describes a type as a tree of a name plus argument types. A map from strings to lists of
 * integers is a map node whose two arguments are a string node and a list node with one integer
 * argument.
 */
package resto.server.model.meta;

import java.util.List;

public class TypeInfo {

    private String name;

    private List<TypeInfo> arguments;

    public String getName() {
        return name;
    }

    public List<TypeInfo> getArguments() {
        return arguments;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArguments(List<TypeInfo> arguments) {
        this.arguments = arguments;
    }
}
