/*
 * Fluent condition builder that is itself a JPA Specification. Each eq, ne or in call stores a
 * small Specification in conditions, nested adds a child wrapper as one more entry, and
 * toPredicate joins them with AND or OR when Spring Data runs the query. Sort orders and paging
 * are kept alongside and handed out through sort() and pageable(). Subclasses decide how a column
 * reference becomes an attribute name and how a child wrapper is created.
 */
package io.gitee.lshaci.scmsaext.jpa.lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

/**
 * 查询Wrapper基类, 本身即是JPA {@link Specification}
 *
 * @param <T>        实体类型
 * @param <R>        字段类型
 * @param <Children> 子类类型
 */
public abstract class AbstractWrapper<T, R, Children extends AbstractWrapper<T, R, Children>>
        implements Specification<T> {

    private static final long serialVersionUID = 1L;

    /** 复合类型 */
    private final CompositionType type;

    /** 条件 */
    private final List<Specification<T>> conditions = new ArrayList<>();

    /** 排序 */
    private final List<Sort.Order> orders = new ArrayList<>();

    /** 页码(从1开始) */
    private int page = 1;

    /** 每页条数 */
    private int size = 10;

    /**
     * Lets chained methods return the concrete subclass type; the cast holds because Children is
     * meant to be that subclass.
     */
    @SuppressWarnings("unchecked")
    private final Children typedThis = (Children) this;

    protected AbstractWrapper(CompositionType type) {
        this.type = type;
    }

    /**
     * 获取子Wrapper
     *
     * @param type 复合类型
     */
    protected abstract Children getChild(CompositionType type);

    /**
     * 格式化字段名
     *
     * @param column 字段
     */
    protected abstract String parseFieldName(R column);

    public Children eq(R column, Object value) {
        return eq(true, column, value);
    }

    /**
     * When condition is false nothing is added, so an optional filter needs no if around the
     * chain.
     */
    public Children eq(boolean condition, R column, Object value) {
        return addCondition(condition, column, (path, cb) -> cb.equal(path, value));
    }

    public Children ne(R column, Object value) {
        return ne(true, column, value);
    }

    public Children ne(boolean condition, R column, Object value) {
        return addCondition(condition, column, (path, cb) -> cb.notEqual(path, value));
    }

    public Children in(R column, Collection<?> values) {
        return in(true, column, values);
    }

    public Children in(boolean condition, R column, Collection<?> values) {
        return addCondition(condition, column, (path, cb) -> path.in(values));
    }

    /**
     * 嵌套条件组, 组内条件按给定的复合类型组合, 例如 OR 组: (a = 1 OR b = 2)
     *
     * @param type     组内复合类型
     * @param consumer 组内条件
     */
    public Children nested(CompositionType type, Consumer<Children> consumer) {
        // Example: on an AND wrapper, eq(a, 1).nested(OR, w -> w.eq(b, 2).eq(c, 3)) yields a = 1
        // AND (b = 2 OR c = 3).
        Children child = getChild(type);
        consumer.accept(child);
        // The child is added even if the consumer adds nothing; its toPredicate then returns null
        // and the parent filters it out.
        conditions.add(child);
        return typedThis;
    }

    /**
     * 排序
     *
     * @param column    字段
     * @param direction 方向
     */
    public Children orderBy(R column, Sort.Direction direction) {
        // Orders accumulate in call order, so the first orderBy call is the primary sort key.
        orders.add(new Sort.Order(direction, parseFieldName(column)));
        return typedThis;
    }

    /**
     * 分页
     *
     * @param page 页码(从1开始)
     * @param size 每页条数
     */
    public Children page(int page, int size) {
        this.page = page;
        this.size = size;
        return typedThis;
    }

    public Sort sort() {
        return Sort.by(orders);
    }

    public Pageable pageable() {
        // page is 1-based here; page 1 maps to PageRequest index 0, and values below 1 make
        // PageRequest.of throw.
        return PageRequest.of(page - 1, size, sort());
    }

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        Predicate[] predicates = conditions.stream().map(c -> c.toPredicate(root, query, cb))
                .filter(Objects::nonNull).toArray(Predicate[]::new);
        // Returning null tells Spring Data to apply no restriction, and lets an empty nested group
        // drop out of its parent.
        if (predicates.length == 0) {
            // 无条件, 不限制
            return null;
        }
        return type == CompositionType.OR ? cb.or(predicates) : cb.and(predicates);
    }

    private Children addCondition(boolean condition, R column,
                                  BiFunction<Path<Object>, CriteriaBuilder, Predicate> func) {
        if (condition) {
            // The field name is resolved when the condition is added, not when the query runs, so
            // a column that cannot be parsed fails at call time.
            String fieldName = parseFieldName(column);
            // root.get is deferred into the lambda because a Root exists only when the
            // Specification is evaluated.
            conditions.add((root, query, cb) -> func.apply(root.get(fieldName), cb));
        }
        return typedThis;
    }
}
