/*
 * Parsed task list extending BaseResponse: days of tasks under taskList, totals under counts, and
 * nextCutOverDate as a raw string. Any of them may be null.
 */
package com.zentafen.android.networklib.model.response

import com.google.gson.annotations.SerializedName
import com.zentafen.android.networklib.model.TaskDay
import com.zentafen.android.networklib.model.TaskSummary

class TaskListResponse : BaseResponse() {

    @SerializedName("taskList") var taskList: List<TaskDay>? = null
    @SerializedName("counts") var counts: TaskSummary? = null
    @SerializedName("nextCutOverDate") var nextCutOverDate: String? = null
}
