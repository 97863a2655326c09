def greet(name):
    return "Hello, " + name + "!"


def fail(text):
    raise ValueError("cannot handle " + text)
