/*
 * Querydsl query type for SysDpResource with paths over the table and column ids, the match type
 * enum and the match value, used to build predicates on resource rows. Base fields id, created and
 * updated point into a QSysDpBaseEntity wrapping this path, so they resolve under the same alias.
 */
package io.gitee.lshaci.scmsaext.datapermission.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.StringPath;

import io.gitee.lshaci.scmsaext.datapermission.core.QSysDpBaseEntity;
import io.gitee.lshaci.scmsaext.datapermission.enums.MatchType;

import java.time.LocalDateTime;

/**
 * QSysDpResource is a Querydsl query type for SysDpResource
 */
public class QSysDpResource extends EntityPathBase<SysDpResource> {

    private static final long serialVersionUID = 1303637117L;

    public static final QSysDpResource sysDpResource = new QSysDpResource("sysDpResource");

    /**
     * Has to precede the inherited fields, since their initializers read its paths and Java
     * initializes fields in declaration order.
     */
    public final QSysDpBaseEntity _super = new QSysDpBaseEntity(this);

    public final StringPath columnId = createString("columnId");

    //inherited
    public final DateTimePath<LocalDateTime> created = _super.created;

    //inherited
    public final StringPath id = _super.id;

    /**
     * Enum path, so predicates take MatchType constants.
     */
    public final EnumPath<MatchType> matchType = createEnum("matchType", MatchType.class);

    public final StringPath matchValue = createString("matchValue");

    public final StringPath tableId = createString("tableId");

    //inherited
    public final DateTimePath<LocalDateTime> updated = _super.updated;

    public QSysDpResource(String variable) {
        super(SysDpResource.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies an existing path's type and metadata instead of starting a new root.
     */
    public QSysDpResource(Path<? extends SysDpResource> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSysDpResource(PathMetadata metadata) {
        super(SysDpResource.class, metadata);
    }

}
