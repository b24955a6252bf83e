package app.calendar

enum class WeekStart {
    SUNDAY, MONDAY, SATURDAY
}
