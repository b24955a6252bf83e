/*
 * Pairs a view model class with the lambda that builds an instance of it from creation extras.
 */
package app.viewmodel.initializers

import androidx.lifecycle.ViewModel

class ViewModelInitializer<T : ViewModel>(
        val viewModelClass : Class<T>,
        val initializer : (CreationExtras) -> T
)
