package app.config

// One entry of an ad chain: the kind of ad to load for the unit id it is paired with
class AdConfig(val adType: String)
