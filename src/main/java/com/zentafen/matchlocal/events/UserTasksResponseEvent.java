/*
 * Exposes the response body as a TaskListResponse; requires that getResponse() returns a non-null
 * result.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.TaskListResponse;

public class UserTasksResponseEvent extends BaseResponseEvent {
    public TaskListResponse getUserTasks() {
        return (TaskListResponse) getResponse().body();
    }
}
