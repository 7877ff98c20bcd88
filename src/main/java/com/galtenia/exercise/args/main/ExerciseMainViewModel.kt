package com.galtenia.exercise.args.main

import androidx.lifecycle.ViewModel

/**
 * An empty ViewModel subclass that declares no state or methods.
 */
class ExerciseMainViewModel : ViewModel() {

}
