/*
 * Response envelope holding a success flag, a message and a payload, created through static
 * factories rather than by calling setters one by one.
 */
package io.gitee.lshaci.scmsaext.common.model;

import java.util.List;

import lombok.Data;

import org.springframework.data.domain.Page;

/**
 * 接口返回结果
 *
 * @param <T> 数据类型
 */
@Data
public class JsonResult<T> {

    /** 是否成功 */
    private boolean success;

    /** 提示信息 */
    private String message;

    /** 数据 */
    private T data;

    public static <T> JsonResult<T> success(T data) {
        JsonResult<T> result = new JsonResult<>();
        result.setSuccess(true);
        result.setData(data);
        return result;
    }

    /**
     * 分页数据: 当页内容、总条数与每页条数
     */
    public static <T> JsonPageResult<List<T>> success(Page<T> page) {
        // getSize() is the requested page size, so the last page may hold fewer items than size
        // says.
        return JsonPageResult.success(page.getContent(), page.getTotalElements(), page.getSize());
    }

    /**
     * success keeps its default false and data stays null, so a failure carries only the message.
     */
    public static <T> JsonResult<T> failureMessage(String message) {
        JsonResult<T> result = new JsonResult<>();
        result.setMessage(message);
        return result;
    }
}
