package ru.bridelia.pmbossevent.config;

/**
 * Фаза ивента: номер (по нему хранится место наград) и название
 */
public class Phase {

    private final int number;
    private final String name;

    public Phase(int number, String name) {
        this.number = number;
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
