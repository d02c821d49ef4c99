package login

/** One sign-in attempt, the key its response is matched with. */
class SignInRequest
