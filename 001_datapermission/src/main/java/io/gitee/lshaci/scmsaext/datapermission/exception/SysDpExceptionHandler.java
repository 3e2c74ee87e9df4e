/*
 * Spring REST advice that catches SysDpException from controllers, logs it with its stack trace,
 * and returns a JsonResult failure carrying the exception's formatted message.
 */
package io.gitee.lshaci.scmsaext.datapermission.exception;

import io.gitee.lshaci.scmsaext.common.model.JsonResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class SysDpExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(SysDpExceptionHandler.class);

    @ExceptionHandler(SysDpException.class)
    public JsonResult<Object> sysDpException(SysDpException e) {
        log.error("数据权限异常!", e);
        return JsonResult.failureMessage(e.getMessage());
    }
}
