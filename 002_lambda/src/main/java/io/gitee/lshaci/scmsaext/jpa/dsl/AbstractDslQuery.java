/*
 * Querydsl counterpart of PageAndSortQuery: subclasses carry page, size and sort settings, and
 * limit(), offset() and sort() hand them to a JPAQuery that is built elsewhere.
 */
package io.gitee.lshaci.scmsaext.jpa.dsl;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Order;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.dsl.PathBuilder;

import lombok.Data;

import org.springframework.util.StringUtils;

/**
 * Querydsl 分页排序查询对象, 子类以 {@link DslFrom} 指定主表, 以 {@link DslCondition} 标记条件字段
 */
@Data
public abstract class AbstractDslQuery {

    /** 页码(从1开始) */
    private int page = 1;

    /** 每页条数 */
    private int size = 10;

    /** 排序字段(主表) */
    private String orderBy;

    /** 是否倒序 */
    private boolean desc;

    public int limit() {
        return size;
    }

    public long offset() {
        // Cast to long before multiplying to avoid int overflow; page 3 with size 10 gives offset
        // 20, and page 1 gives 0.
        return (long) (page - 1) * size;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public OrderSpecifier<?>[] sort() {
        if (!StringUtils.hasText(orderBy)) {
            return new OrderSpecifier<?>[0];
        }
        // A DslFrom annotation on the subclass is required whenever orderBy has text, since
        // getAnnotation returns null without it.
        EntityPath<?> from = DslUtil.entityPath(getClass().getAnnotation(DslFrom.class).value());
        // PathBuilder over the main table's metadata lets orderBy be resolved by its string name
        // instead of by a generated property.
        PathBuilder<?> builder = new PathBuilder<>(from.getType(), from.getMetadata());
        return new OrderSpecifier<?>[] { new OrderSpecifier(desc ? Order.DESC : Order.ASC,
                builder.getComparable(orderBy, Comparable.class)) };
    }
}
