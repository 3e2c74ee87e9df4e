/*
 * Insert payload: the shared column fields plus tableId, which must be non-blank so the new column
 * belongs to a table.
 */
package io.gitee.lshaci.scmsaext.datapermission.model.dto;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 数据源列新增封装类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysDpColumnAddDto extends SysDpColumnDto {

    @NotBlank(message = "表信息不能为空")
    private String tableId;
}
