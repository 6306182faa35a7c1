/*
 * Identity-only entity: the constructor wraps the id in a Guid typed to this class and hands it to
 * CorporatedEntity, adding no fields.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

public class OrgDevelopment extends CorporatedEntity<OrgDevelopment> {

    public OrgDevelopment(@NotNull UUID id) {
        super(Guid.of(id, OrgDevelopment.class));
    }

}
