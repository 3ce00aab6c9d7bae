package com.bradador.badminton.model.olympic.video;

import com.bradador.badminton.model.BaseResponse;

import java.util.List;

/**
 * 比赛信息
 */
public class RaceResponse extends BaseResponse<List<Race>> {
}
