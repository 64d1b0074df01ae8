/*
 * Request with no fields of its own, whose reply type is UserTasksResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class UserTasksRequestEvent extends BaseRequestEvent<UserTasksResponseEvent> {
}
