/*
 * Paged variant of JsonResult that adds the total row count and the page size next to the page's
 * data, and is built through the static success factory here or through JsonResult.success(Page).
 */
package io.gitee.lshaci.scmsaext.common.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 分页的接口返回结果
 *
 * @param <T> 数据类型
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JsonPageResult<T> extends JsonResult<T> {

    /** 总条数 */
    private long total;

    /** 每页条数 */
    private int size;

    /**
     * Sets success to true and leaves message null; total counts rows across all pages, not the
     * length of data.
     */
    public static <T> JsonPageResult<T> success(T data, long total, int size) {
        JsonPageResult<T> result = new JsonPageResult<>();
        result.setSuccess(true);
        result.setData(data);
        result.setTotal(total);
        result.setSize(size);
        return result;
    }
}
