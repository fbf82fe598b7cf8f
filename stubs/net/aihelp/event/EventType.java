// Stand-in for AIHelp's EventType: the asynchronous events a listener can register for, with the eventType number their JSON carries.
package net.aihelp.event;

public enum EventType {
    INITIALIZATION(1),
    USER_LOGIN(2),
    MESSAGE_ARRIVAL(5),
    UNREAD_TASK_COUNT(8);

    private final int value;

    EventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
