/*
 * Base for query objects: the fields a subclass has set become a Spring Data Specification of
 * equality conditions joined by AND, and the paging fields become a Pageable. pageable() calls
 * sort(), so the page request and the sort describe the same order.
 */
package io.gitee.lshaci.scmsaext.jpa;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Predicate;

import lombok.Data;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.ReflectionUtils;
import org.springframework.util.StringUtils;

/**
 * 分页排序查询对象: 子类中已赋值的字段即为等值查询条件
 */
@Data
public abstract class PageAndSortQuery {

    /** 页码(从1开始) */
    private int page = 1;

    /** 每页条数 */
    private int size = 10;

    /** 排序字段 */
    private String orderBy;

    /** 是否倒序 */
    private boolean desc;

    /**
     * 子类中非空的字段, 以 字段 = 值 组合(AND)为查询条件
     */
    public <T> Specification<T> specification() {
        return (root, query, cb) -> {
            List<Predicate> predicates = new ArrayList<>();
            // Walks from the runtime class up to, but not into, PageAndSortQuery, so page, size,
            // orderBy and desc never become conditions.
            for (Class<?> c = getClass(); c != PageAndSortQuery.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    ReflectionUtils.makeAccessible(field);
                    Object value = ReflectionUtils.getField(field, this);
                    // Null values and blank strings are skipped; any other value, including 0 or
                    // false in a primitive field, is compared with equal against the entity
                    // attribute of the same name.
                    if (value != null && !(value instanceof String && !StringUtils.hasText((String) value))) {
                        predicates.add(cb.equal(root.get(field.getName()), value));
                    }
                }
            }
            // With no predicates cb.and() yields an always-true conjunction, so a query with
            // nothing set matches every row.
            return cb.and(predicates.toArray(new Predicate[0]));
        };
    }

    public Sort sort() {
        if (!StringUtils.hasText(orderBy)) {
            return Sort.unsorted();
        }
        return Sort.by(desc ? Sort.Direction.DESC : Sort.Direction.ASC, orderBy);
    }

    public Pageable pageable() {
        // PageRequest counts from 0, so page 1 maps to index 0; a page below 1 or a size below 1
        // makes PageRequest.of throw.
        return PageRequest.of(page - 1, size, sort());
    }
}
