package com.bradador.badminton.model.olympic.video;

import com.bradador.badminton.model.BaseResponse;

/**
 * 场地录像设置返回
 */
public class LaneCamcorderSettingResp extends BaseResponse<LaneCamcorderSetting> {
}
