package settings

typealias SettingsPresenter = app.widget.PickerHost
