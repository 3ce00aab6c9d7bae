package com.bradador.badminton.model.olympic.video;

import com.bradador.badminton.model.BaseResponse;

/**
 * 场地录像列表返回
 */
public class LaneCamcordersResp extends BaseResponse<LaneCamcorders> {
}
