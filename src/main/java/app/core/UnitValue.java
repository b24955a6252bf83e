package app.core;

import kotlin.Unit;

public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
