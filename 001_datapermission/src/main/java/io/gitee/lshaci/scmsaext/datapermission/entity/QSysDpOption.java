/*
 * Querydsl query type for SysDpOption, giving typed paths over the table and column ids, the
 * option label and value, and the enum source of the value. Instances come from the three
 * constructors, and the base fields are borrowed from a QSysDpBaseEntity built over this path so
 * they share its alias.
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
import io.gitee.lshaci.scmsaext.datapermission.enums.OptionValueSource;

import java.time.LocalDateTime;

/**
 * QSysDpOption is a Querydsl query type for SysDpOption
 */
public class QSysDpOption extends EntityPathBase<SysDpOption> {

    private static final long serialVersionUID = 1901068452L;

    public static final QSysDpOption sysDpOption = new QSysDpOption("sysDpOption");

    /**
     * Declared ahead of created, id and updated because those fields copy its paths during
     * initialization, which runs in source order.
     */
    public final QSysDpBaseEntity _super = new QSysDpBaseEntity(this);

    public final StringPath columnId = createString("columnId");

    //inherited
    public final DateTimePath<LocalDateTime> created = _super.created;

    //inherited
    public final StringPath id = _super.id;

    public final StringPath optionLabel = createString("optionLabel");

    public final StringPath optionValue = createString("optionValue");

    /**
     * Typed as an enum path, so predicates compare against OptionValueSource constants.
     */
    public final EnumPath<OptionValueSource> optionValueSource = createEnum("optionValueSource", OptionValueSource.class);

    public final StringPath tableId = createString("tableId");

    //inherited
    public final DateTimePath<LocalDateTime> updated = _super.updated;

    /**
     * Creates a root path whose variable becomes the query alias.
     */
    public QSysDpOption(String variable) {
        super(SysDpOption.class, PathMetadataFactory.forVariable(variable));
    }

    public QSysDpOption(Path<? extends SysDpOption> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSysDpOption(PathMetadata metadata) {
        super(SysDpOption.class, metadata);
    }

}
