/*
 * The surveys sit under data.survey, each with its id and form URL.
 */
package com.allaro.models.response

data class SurveyResponse(val data: DataSurvey?) {
    data class DataSurvey(val survey: List<ItemSurvey>?) {
        data class ItemSurvey(val survey_id: String, val survey_form_url: String)
    }
}
