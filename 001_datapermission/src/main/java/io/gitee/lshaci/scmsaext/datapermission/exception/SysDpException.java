/*
 * Unchecked exception for data-permission errors whose message comes from Hutool StrUtil.format,
 * where each {} takes the next argument; e.g. ("table {}", "t") gives "table t".
 */
package io.gitee.lshaci.scmsaext.datapermission.exception;

import cn.hutool.core.util.StrUtil;

public class SysDpException extends RuntimeException {
    private static final long serialVersionUID = 8775391196396051900L;

    public SysDpException(String template, Object... args) {
        super(StrUtil.format(template, args));
    }

    /**
     * Putting the cause before the varargs keeps it from being consumed as a template argument.
     */
    public SysDpException(String template, Throwable cause, Object... args) {
        super(StrUtil.format(template, args), cause);
    }

    public static SysDpException build(String template, Object... args) {
        return new SysDpException(template, args);
    }

    public static SysDpException build(String template, Throwable cause, Object... args) {
        return new SysDpException(template, cause, args);
    }

}
