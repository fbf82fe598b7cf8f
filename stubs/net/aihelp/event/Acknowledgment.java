// Stand-in for AIHelp's Acknowledgment: handed to a listener with each event; type only.
package net.aihelp.event;

public class Acknowledgment {
}
