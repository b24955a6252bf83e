package rating

import android.app.Activity
import rating.listener.RateListener

class DataSource(val activity: Activity) : RateListener
