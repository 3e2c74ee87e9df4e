/*
 * Carries a resource match rule made of a required match type and a non-empty list of match
 * values.
 */
package io.gitee.lshaci.scmsaext.datapermission.model.dto;

import io.gitee.lshaci.scmsaext.datapermission.enums.MatchType;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * <p>
 * 资源数据操作封装类
 * </p>
 *
 */
@Data
public class SysDpResourceDto {

    @NotNull(message = "匹配方式不能为空")
    private MatchType matchType;

    @NotEmpty(message = "匹配值不能为空")
    private List<String> matchValue;

    /**
     * Joins the values with commas, so ["3","7"] gives "3,7", which SysDpResourceBo.optionId later
     * splits on commas.
     */
    public String parseMatchValue() {
        return String.join(",", this.matchValue);
    }
}
